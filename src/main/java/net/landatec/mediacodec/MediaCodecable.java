package net.landatec.mediacodec;

public interface MediaCodecable
{
    int initCodec();

    /**
     * @param in : input data
     * @param out : encoded or decoded data
     * @return the length of out, input working length, 0 or minus indicates some error.
     */
    int process(MediaCodecData in, MediaCodecData out);

    void release();

    /**
     * Tells callers whether process() encodes or decodes.
     */
    boolean isEncoder();
}
