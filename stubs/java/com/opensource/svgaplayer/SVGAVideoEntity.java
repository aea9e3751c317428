// Stand-in for SVGAPlayer (com.opensource.svgaplayer), not served by the registry: a decoded animation, empty: nothing decodes here.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
}
