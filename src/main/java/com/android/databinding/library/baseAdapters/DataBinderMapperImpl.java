package com.android.databinding.library.baseAdapters;

import android.databinding.DataBinderMapper;

/**
 * The adapters library's mapper, which the 3.x-style app mapper lists as a dependency. The
 * adapters library has no layouts, so it maps nothing.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
}
