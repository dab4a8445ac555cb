/*
 * Builds a HEAD request by reusing the url, tag, params, headers and id collected by the GET
 * builder and handing them to OtherRequest, with null for its first two arguments.
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.OtherRequest;
import com.zhy.http.okhttp.request.RequestCall;

public class HeadBuilder extends GetBuilder
{
    @Override
    public RequestCall build()
    {
        return new OtherRequest(null, null, "HEAD", url, tag, params, headers, id).build();
    }
}
