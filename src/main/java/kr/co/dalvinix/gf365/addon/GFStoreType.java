/*
 * Lists the two supported stores. Each constant supplies its own type name, store code, app URL
 * scheme, package name and market link from Constants through constant-specific method bodies.
 * getType(String) maps an outside store name back to its constant, which is how NativeSDK turns
 * JSON input into a store.
 */
package kr.co.dalvinix.gf365.addon;

import static kr.co.dalvinix.gf365.addon.environment.Constants.*;

public enum GFStoreType {
    GooglePlay {
        @Override public String getType() {
            return GF_ADDON__APP__STORE_TYPE_GOOGLEPLAY;
        }
        @Override public String getCode() {
            return GF_ADDON__APP__STORE_CODE_GOOGLEPLAY;
        }
        @Override public String getScheme() {
            return GF_ADDON__APP__GF365_GOOGLEPLAY_SCHEME;
        }
        @Override public String getPackageName() {
            return GF_ADDON__APP__GF365_GOOGLEPLAY_PNAME;
        }
        @Override public String getMarketLink() {
            return GF_ADDON__APP__GF365_GOOGLEPLAY_MLINK;
        }
    },
    OneStore {
        @Override public String getType() {
            return GF_ADDON__APP__STORE_TYPE_ONESTORE;
        }
        @Override public String getCode() {
            return GF_ADDON__APP__STORE_CODE_ONESTORE;
        }
        @Override public String getScheme() {
            return GF_ADDON__APP__GF365_ONESTORE_SCHEME;
        }
        @Override public String getPackageName() {
            return GF_ADDON__APP__GF365_ONESTORE_PNAME;
        }
        @Override public String getMarketLink() {
            return GF_ADDON__APP__GF365_ONESTORE_MLINK;
        }
    };

    /**
     * Every constant must implement all five getters, so a new store needs a constant with its own
     * Constants entries.
     */
    abstract public String getType();
    abstract public String getCode();
    abstract public String getScheme();
    abstract public String getPackageName();
    abstract public String getMarketLink();

    public static GFStoreType getType(String type) {
        GFStoreType eType = null;
        for(GFStoreType t : GFStoreType.values()) {
            // The match ignores case, so "GooglePlay" and "googleplay" both select GooglePlay. An
            // unmatched name, including an empty one, yields null, and a null argument throws
            // NullPointerException.
            if (type.equalsIgnoreCase(t.getType())) {
                eType = t;
                break;
            }
        }
        return eType;
    }
 } // enum GFStoreType
