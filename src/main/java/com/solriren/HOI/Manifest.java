/*
 * Holds the permission name string for cloud-to-device messaging.
 */
package com.solriren.HOI;

public final class Manifest
{
    public static final class permission
    {
        public static final String C2D_MESSAGE="com.teslagames.HOE.permission.C2D_MESSAGE";
    };
}
