package data;

/**
 * Huawei AppGallery ids of the two apps; AppStore appends them to the gallery address.
 */
public final class StoreIds {

    /**
     * Kept as strings because they are only joined into text.
     */
    public static final String HUAWEI_FREE_APP_ID = "100000001";

    public static final String HUAWEI_PRO_APP_ID = "100000002";
}
