package com.mivorio.dev518376.app530769;

import com.bumptech.glide.f.b_2;

/**
 * Storage that RequestTarget delegates its request get and set to.
 */
public interface RequestHolder {
    b_2 getRequest();
    void setRequest(b_2 request);
}
