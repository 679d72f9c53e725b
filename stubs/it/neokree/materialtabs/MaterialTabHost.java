// Stand-in for the it.neokree MaterialTabs library, which no registry serves: a row of tabs that reports selection.
package it.neokree.materialtabs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class MaterialTabHost extends LinearLayout {
    private final List<MaterialTab> tabs = new ArrayList<>();
    private int selected;

    public MaterialTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addTab(MaterialTab tab) {
        int position = tabs.size();
        tab.setPosition(position);
        tabs.add(tab);
        tab.getView().setOnClickListener(v -> setSelectedNavigationItem(position));
        tab.getView().setAlpha(position == selected ? 1f : 0.5f);
        addView(tab.getView(), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    public void setSelectedNavigationItem(int position) {
        MaterialTab old = tabs.get(selected), tab = tabs.get(position);
        selected = position;
        old.getView().setAlpha(0.5f);
        tab.getView().setAlpha(1f);
        if (old == tab) {
            tab.getTabListener().onTabReselected(tab);
        } else {
            old.getTabListener().onTabUnselected(old);
            tab.getTabListener().onTabSelected(tab);
        }
    }
}
