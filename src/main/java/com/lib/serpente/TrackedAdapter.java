package com.lib.serpente;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pp.assistant.bean.resource.app.PPAppBean;

/**
 * An adapter whose item views carry the tags the view logs are read from: after getItemView
 * builds a view, applyAppTags (app items) or applyBaseTags (other items) tags it.
 */
public abstract class TrackedAdapter extends BaseAdapter {

    public abstract View getItemView(int position, View convertView, ViewGroup parent);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = getItemView(position, convertView, parent);
        Object item = getItem(position);
        if (item instanceof PPAppBean) {
            applyAppTags(view, (PPAppBean) item);
        } else {
            applyBaseTags(view);
        }
        return view;
    }

    /**
     * Tags the view of an app item; subclasses add their tags.
     */
    protected void applyAppTags(View view, PPAppBean bean) {
        applyBaseTags(view);
    }

    /**
     * Tags the view of any item: the hook where subclasses set their tags.
     */
    protected void applyBaseTags(View view) {
    }
}
