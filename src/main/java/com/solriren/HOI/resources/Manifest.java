/*
 * Holds the same cloud-to-device messaging permission name under a resources package.
 */
package com.solriren.HOI.resources;

public final class Manifest
{
    public static final class permission
    {
        public static final String C2D_MESSAGE="com.teslagames.HOE.permission.C2D_MESSAGE";
    };
}
