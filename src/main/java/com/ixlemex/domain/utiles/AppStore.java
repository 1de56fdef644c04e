package com.ixlemex.domain.utiles;

import com.ixlemex.domain.models.UserProfile;
import com.orhanobut.hawk.Hawk;

/**
 * The session kept with Hawk. Hawk must be initialised by the application before any screen reads
 * it, and Hawk.deleteAll on logout clears every value here.
 */
public class AppStore {
    private static final String IS_LOGIN = "is_login";
    private static final String TOKEN = "token";
    private static final String PHONE_NUMBER = "phone_number";
    private static final String PROFILE = "profile";
    private static final String IMAGE_ADDRESS = "image_address";
    private static final String USER_CHARGE = "user_charge";
    private static final String DEVICE_TOKEN = "device_token";

    public static boolean getIsLogin() {
        return Hawk.get(IS_LOGIN, false);
    }

    public static void setIsLogin(boolean is_login) {
        Hawk.put(IS_LOGIN, is_login);
    }

    public static String getToken() {
        return Hawk.get(TOKEN, null);
    }

    public static void setToken(String token) {
        Hawk.put(TOKEN, token);
    }

    public static String getPhoneNumber() {
        return Hawk.get(PHONE_NUMBER, "");
    }

    public static void setPhoneNumber(String phone_number) {
        Hawk.put(PHONE_NUMBER, phone_number);
    }

    /**
     * An empty profile until one is stored, so a name read before get_profile answers is null.
     */
    public static UserProfile getUserProfile() {
        return Hawk.get(PROFILE, new UserProfile());
    }

    public static void setProfile(UserProfile profile) {
        Hawk.put(PROFILE, profile);
    }

    public static String getImageAddress() {
        return Hawk.get(IMAGE_ADDRESS, null);
    }

    public static void setImageAddress(String image_address) {
        Hawk.put(IMAGE_ADDRESS, image_address);
    }

    public static int getUserCharge() {
        return Hawk.get(USER_CHARGE, 0);
    }

    public static void setUserCharge(Integer user_charge) {
        Hawk.put(USER_CHARGE, user_charge);
    }

    public static String get_device_token() {
        return Hawk.get(DEVICE_TOKEN, "");
    }
}
