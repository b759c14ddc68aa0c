package android.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stands in for the class the 1.x data-binding compiler generates. DataBindingUtil 1.3.1 does
 * {@code new DataBinderMapper()} and calls getLayoutId, both getDataBinder overloads and
 * convertBrIdToString on it; ViewDataBinding 1.3.1 reads TARGET_MIN_SDK. Subclasses written
 * against the 3.x API (the app's DataBinderMapperImpl) override the same methods and
 * collectDependencies; an instance of this exact class merges the app mapper and its dependencies.
 */
public class DataBinderMapper {
    /** Read by ViewDataBinding's static initialiser: 14 or more keeps bindings in a view tag. */
    static final int TARGET_MIN_SDK = 16;

    private final List<DataBinderMapper> mappers = new ArrayList<>();

    public DataBinderMapper() {
        if (getClass() == DataBinderMapper.class) {
            add(new com.renvevik.gcm.DataBinderMapperImpl());
        }
    }

    private void add(DataBinderMapper mapper) {
        for (DataBinderMapper known : mappers) {
            if (known.getClass() == mapper.getClass()) {
                return;
            }
        }
        mappers.add(mapper);
        for (DataBinderMapper dependency : mapper.collectDependencies()) {
            add(dependency);
        }
    }

    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        for (DataBinderMapper mapper : mappers) {
            ViewDataBinding binding = mapper.getDataBinder(component, view, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }

    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        for (DataBinderMapper mapper : mappers) {
            ViewDataBinding binding = mapper.getDataBinder(component, views, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }

    public int getLayoutId(String tag) {
        for (DataBinderMapper mapper : mappers) {
            int layoutId = mapper.getLayoutId(tag);
            if (layoutId != 0) {
                return layoutId;
            }
        }
        return 0;
    }

    public String convertBrIdToString(int id) {
        return null;
    }

    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
