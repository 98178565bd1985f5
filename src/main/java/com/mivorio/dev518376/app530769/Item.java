package com.mivorio.dev518376.app530769;

/**
 * A value that an ItemStore keeps by index.
 */
public class Item {
}
