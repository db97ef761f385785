/*
 * Holds the server base address and the relative endpoint paths that ApiRequest annotations and
 * ApiFactory use. Most paths share one script and pick the operation through its type query value,
 * so Retrofit appends each call's parameters after it.
 */
package com.teltelin.retroapi;

import com.teltelin.bahaquotearabic.App_Url;

public class ApiURL {

    public static final String BASE_LIVE_URL ="http://www.storeapp.example/arabic/Ipad/";

    public static final String SYNCALL = "SyncOfflineFree.aspx?";

    public static final String SYNCALL1 = "app.php?type=getPassword";

    public static final String REGISTER = "app.php?type=registeruser";

    public static final String CATEGORYUPLOAD = "app.php?type=categoryinert";

    public static final String CATEGORYDELETE = "app.php?type=categorydelete";

    public static final String CATEGORYEDIT  = "app.php?type=categoryedit";

    public static final String BANNERUPLOAD = "app.php?type=bannerinert";

    public static final String BANNERELETE = "app.php?type=updateBannerStatus";

    public static final String CONFIRMORDER  = "app.php?type=confirmoder";

    public static final String PROFILEUPDATE = "app.php?type=updateUProfile";

    public static final String GETPROFILE  = "app.php?type=editProfile";

    public static final String PRODUCTUPLOAD = "app.php?type=uploadproduct";

    public static final String PRODUCTEDITUPLOAD = "app.php?type=ProductEditUpdate";

    public static final String PRODUCTDELETE  = "app.php?type=updateProdStatus";

    /**
     * Each ApiURL instance fetches the App_Url singleton when constructed; the static constants
     * above do not depend on it.
     */
    App_Url appurl = App_Url.getInstance();

}
