// Stand-in for the aurora IMUI widgets (not served): plain views that hold and show the
// messages and report the sends and clicks that the app listens to.
package cn.jiguang.imui.messages;

/** Replays the voice message that played last (MsgListAdapter plays them). */
public class ViewHolderController {
    private static final ViewHolderController INSTANCE = new ViewHolderController();
    private MsgListAdapter<?> lastAdapter;
    private String lastVoice;

    public static ViewHolderController getInstance() {
        return INSTANCE;
    }

    void setLastPlayed(MsgListAdapter<?> adapter, String path) {
        lastAdapter = adapter;
        lastVoice = path;
    }

    public void replayVoice() {
        if (lastAdapter != null && lastVoice != null) {
            lastAdapter.playVoice(lastVoice);
        }
    }
}
