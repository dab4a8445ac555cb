package com.aldarex.flame.okhttputils.builder;

import com.aldarex.flame.okhttputils.request.OtherRequest;
import com.aldarex.flame.okhttputils.request.RequestCall;

public class HeadBuilder extends GetBuilder
{
    @Override
    public RequestCall build()
    {
        // Uses the same url, params, headers, tag and id as GET, but sends the request as HEAD.
        return new OtherRequest(null, null, "HEAD", url, tag, params, headers, id).build();
    }
}
