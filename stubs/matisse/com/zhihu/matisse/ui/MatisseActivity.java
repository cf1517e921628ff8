// Stand-in for Matisse 0.5.x (com.zhihu.matisse), not served by any registry here: only the members this app calls.
//
// There is no picker screen. The user's choice is given by the system property "matisse.choice":
// one or more paths of picture files on this machine, separated by File.pathSeparator (':' on
// Linux), e.g. -Dmatisse.choice=/tmp/a.jpg, or System.setProperty("matisse.choice", path) in a
// test (clear it afterwards). At onCreate the activity returns RESULT_OK with Uri.fromFile of each
// chosen file that exists, at most maxSelectable of them, and finishes; with no such file it
// finishes with RESULT_CANCELED.
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;

/** The picker activity: answers at once with the configured choice. */
public class MatisseActivity extends Activity {

    public static final String EXTRA_MAX_SELECTABLE = "matisse.max_selectable";
    public static final String CHOICE_PROPERTY = "matisse.choice";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int max = getIntent().getIntExtra(EXTRA_MAX_SELECTABLE, 1);
        ArrayList<Uri> chosen = new ArrayList<>();
        String choice = System.getProperty(CHOICE_PROPERTY, "");
        for (String path : choice.split(File.pathSeparator)) {
            File file = new File(path);
            if (!path.isEmpty() && file.isFile() && chosen.size() < max) {
                chosen.add(Uri.fromFile(file));
            }
        }
        if (chosen.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(Matisse.EXTRA_RESULT_SELECTION, chosen));
        }
        finish();
    }
}
