// Stand-in for Matisse 0.5.x (com.zhihu.matisse), not served by any registry here: only the members this app calls.
package com.zhihu.matisse.engine.impl;

import com.zhihu.matisse.engine.ImageEngine;

/** The Glide-backed loader the app selects; with no picker screen it has nothing to load. */
public class GlideEngine implements ImageEngine {
}
