// Stand-in for SVGAPlayer (com.opensource.svgaplayer), not served by the registry: a decoded animation. Nothing decodes here, so none is ever made by the stand-in.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
}
