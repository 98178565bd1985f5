/*
 * Holds a Glide Request; RequestTarget sends its getRequest and setRequest calls here.
 */
package com.mivorio.dev518376.app530769;

import com.bumptech.glide.request.Request;

public interface RequestHolder {
    Request getRequest();
    void setRequest(Request request);
}
