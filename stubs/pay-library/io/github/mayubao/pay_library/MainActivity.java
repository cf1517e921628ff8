// Stand-in for pay_library (io.github.mayubao.pay_library), not served by any registry here: only the members this app calls.
package io.github.mayubao.pay_library;

import android.app.Activity;

/** The library's own activity; the app only names its class (to finish back to it). */
public class MainActivity extends Activity {
}
