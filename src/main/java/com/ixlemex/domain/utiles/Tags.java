package com.ixlemex.domain.utiles;

/**
 * Flags shared by every screen.
 */
public class Tags {
    /**
     * Set when the server answers "user is blocked.!", cleared by the next successful reply.
     */
    public static boolean USER_IS_BLOCKED = false;
}
