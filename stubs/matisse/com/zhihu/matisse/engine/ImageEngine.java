// Stand-in for Matisse 0.5.x (com.zhihu.matisse), not served by any registry here: only the members this app calls.
package com.zhihu.matisse.engine;

/** The picker's image loader. There is no picker screen here, so nothing is loaded through it. */
public interface ImageEngine {
}
