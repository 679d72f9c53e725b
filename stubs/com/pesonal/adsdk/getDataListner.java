// Stand-in for the com.pesonal.adsdk ad SDK's settings listener, which no registry serves.
package com.pesonal.adsdk;

import org.json.JSONObject;

public interface getDataListner {
    void onSuccess();

    void onUpdate(String url);

    void onRedirect(String url);

    void onReload();

    void onGetExtradata(JSONObject json);
}
