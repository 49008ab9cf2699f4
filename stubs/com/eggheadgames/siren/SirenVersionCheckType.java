// Stand-in for the Siren library's SirenVersionCheckType (com.eggheadgames.siren): how often the
// version is checked; the app only checks immediately.
package com.eggheadgames.siren;

public enum SirenVersionCheckType {
    IMMEDIATELY
}
