// Stand-in for the it.neokree MaterialTabs library, which no registry serves: one tab, a centred label.
package it.neokree.materialtabs;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class MaterialTab {
    private TextView text;
    private MaterialTabListener listener;
    private int position;

    /**
     * hasIcon is ignored here; the library builds an icon tab when it is true.
     */
    public MaterialTab(Context context, boolean hasIcon) {
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
    }

    public MaterialTab setText(CharSequence label) {
        text.setText(label);
        return this;
    }

    public MaterialTab setTabListener(MaterialTabListener listener) {
        this.listener = listener;
        return this;
    }

    public int getPosition() {
        return position;
    }

    void setPosition(int position) {
        this.position = position;
    }

    TextView getView() {
        return text;
    }

    MaterialTabListener getTabListener() {
        return listener;
    }
}
