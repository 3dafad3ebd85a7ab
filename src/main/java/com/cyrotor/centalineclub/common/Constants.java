/*
 * Holds shared string constants: the default locale, the RSA public key text, and the keys looked
 * up in article and attachment extend properties. The fields are public static but not final, so
 * any code can reassign them while the app runs.
 */
package com.cyrotor.centalineclub.common;

public class Constants {

    public static String DEFAULT_LOCALE = "zh-HK";

    /**
     * The parts are joined with literal backslash-n sequences rather than real newlines, because
     * "\\n" in Java source is a backslash followed by n.
     */
    public static String RSA_PUBLIC_KEY =
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCmWFfgj3EJ5HJhVALPZEW91FGJ" +
            "\\nwBm1nUDZODXEhW6sqzuoFd32cqbQNHWTk46N7j1vvlMVZeuO9bObIXbyDUy9JvPv" +
            "\\niH+bn816DiPbEvPslR4Pi9njVzec3D8uByNWpu8HSnwz5oDqH8+ERyskBo3RRG+K" +
            "\\n136g4AoBi4DaE54DNQIDAQAB";

    public static String P_REMARKS = "p_generalRemark";
    public static String P_CONTACT_NO = "p_contactNo";
    public static String P_CONTACT_REMARK = "p_contactRemark";
    public static String P_PICKUP_GOLD = "p_pickupGold";
    public static String P_PICKUP_SILVER = "p_pickupSilver";
    /**
     * PrivilegesAdapter matches these keys to show the gold and silver badges.
     */
    public static String P_GOLDEN_CARD = "p_goldenCard";
    public static String P_SILVER_CARD = "p_silverCard";


    public static String P_TEMPLATE_ID = "p_Template_ID";
    public static String P_NEWS_LETTER_URL = "p_Url";
    public static String P_SEQUENCE = "p_Sequence";
    public static String P_WEIGHT = "p_Weight";
    public static String P_TARGET_SERIES = "p_TargetSeries";

    public static String P_URL = "p_url";
    public static String P_HREF = "p_Href";
    public static String P_LOCATION = "p_location";
    public static String P_ALIGN = "p_Align";

    /**
     * PrivilegesAdapter reads this attachment key, and a value of "icon" or "banner" decides which
     * image view gets the attachment.
     */
    public static String E_CAPTION = "caption";

}
