// Stand-in for the vivo ad SDK's error type; the stand-in ads never fail, so none is made; not the real SDK.
package com.vivo.mobilead.unified.base;

public class VivoAdError {
}
