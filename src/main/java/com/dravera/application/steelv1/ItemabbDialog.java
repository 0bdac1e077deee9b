/*
 * Edits a fixed set of 31 free-text preference strings in a custom dialog that replaces the
 * standard DialogPreference dialog. Tapping the preference runs onClick, which builds the dialog
 * and sizes it from UserSession values. It then fills each EditText from the default
 * SharedPreferences under its itemabbNNN key and attaches the shared MyFilter. OK writes every
 * field back under the same keys in one commit and calls notifyChanged; Cancel only closes the
 * dialog, so nothing typed is kept. The et fields are reassigned on each open and read by the OK
 * handler of that same dialog.
 */
package com.dravera.application.steelv1;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.DialogPreference;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

public class ItemabbDialog extends DialogPreference {

    /**
     * Java runs instance initializers only after the DialogPreference constructor returns, so
     * getContext() here already holds the context passed to the constructor.
     */
    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getContext());
    /**
     * Session singleton read in onClick for the dialog's width, height and tablet flag.
     */
    private UserSession objUser = UserSession.getInstance();

    private final int MP = ViewGroup.LayoutParams.MATCH_PARENT;
    private final int WC = ViewGroup.LayoutParams.WRAP_CONTENT;

    /**
     * Built once in the constructor and handed to all 31 fields; MyFilter keeps no state, so one
     * instance serves them all.
     */
    private InputFilter[] filters;

    /**
     * One field per entry of the itemabb layout, grouped 101–106, 201–209, 301–307 and 401–409;
     * each is bound by onClick and holds the view from the dialog most recently opened.
     */
    private EditText et101;
    private EditText et102;
    private EditText et103;
    private EditText et104;
    private EditText et105;
    private EditText et106;
    private EditText et201;
    private EditText et202;
    private EditText et203;
    private EditText et204;
    private EditText et205;
    private EditText et206;
    private EditText et207;
    private EditText et208;
    private EditText et209;
    private EditText et301;
    private EditText et302;
    private EditText et303;
    private EditText et304;
    private EditText et305;
    private EditText et306;
    private EditText et307;
    private EditText et401;
    private EditText et402;
    private EditText et403;
    private EditText et404;
    private EditText et405;
    private EditText et406;
    private EditText et407;
    private EditText et408;
    private EditText et409;

    public ItemabbDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        filters = new InputFilter[] { new MyFilter() };
    }

    /**
     * Rejects a whole insertion when it contains any digit, '.', ',' or '#', returning an empty
     * string so nothing is inserted; otherwise the text is kept unchanged. The test scans all of
     * src, not only the start to end range. Example: typing 'a' keeps 'a', while pasting 'ab1'
     * inserts nothing at all, since the '1' drops the whole chunk.
     */
    class MyFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence src, int start, int end, Spanned dst, int dstart, int dend) {
            if (src.toString().indexOf("0")>=0) return "";
            if (src.toString().indexOf("1")>=0) return "";
            if (src.toString().indexOf("2")>=0) return "";
            if (src.toString().indexOf("3")>=0) return "";
            if (src.toString().indexOf("4")>=0) return "";
            if (src.toString().indexOf("5")>=0) return "";
            if (src.toString().indexOf("6")>=0) return "";
            if (src.toString().indexOf("7")>=0) return "";
            if (src.toString().indexOf("8")>=0) return "";
            if (src.toString().indexOf("9")>=0) return "";
            if (src.toString().indexOf(".")>=0) return "";
            if (src.toString().indexOf(",")>=0) return "";
            if (src.toString().indexOf("#")>=0) return "";
            return src;
        }
    }

    /**
     * Only defers to DialogPreference, so the row's view is bound as usual.
     */
    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
    }

    /**
     * Instead of calling super, it builds and shows a title-less Dialog from R.layout.itemabb, so
     * the OK and Cancel buttons in that layout decide what is saved.
     */
    @Override
    protected void onClick() {
        final Dialog d = new Dialog(getContext());
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.itemabb);
        // Height becomes WRAP_CONTENT unless the session reports a Honeycomb tablet, in which case
        // the session's stored height is used; width always comes from the session.
        int ht = MP;
        if (!objUser.getUserisHoneycombTablet()) ht = WC;
        else ht = objUser.getUserHeight();
        d.getWindow().setLayout(objUser.getUserWidth(), ht);

        // findViewById is called on the dialog, so setContentView above must run first or every
        // lookup would return null.
        et101 = (EditText)d.findViewById(R.id.itemabb101);
        et102 = (EditText)d.findViewById(R.id.itemabb102);
        et103 = (EditText)d.findViewById(R.id.itemabb103);
        et104 = (EditText)d.findViewById(R.id.itemabb104);
        et105 = (EditText)d.findViewById(R.id.itemabb105);
        et106 = (EditText)d.findViewById(R.id.itemabb106);
        et201 = (EditText)d.findViewById(R.id.itemabb201);
        et202 = (EditText)d.findViewById(R.id.itemabb202);
        et203 = (EditText)d.findViewById(R.id.itemabb203);
        et204 = (EditText)d.findViewById(R.id.itemabb204);
        et205 = (EditText)d.findViewById(R.id.itemabb205);
        et206 = (EditText)d.findViewById(R.id.itemabb206);
        et207 = (EditText)d.findViewById(R.id.itemabb207);
        et208 = (EditText)d.findViewById(R.id.itemabb208);
        et209 = (EditText)d.findViewById(R.id.itemabb209);
        et301 = (EditText)d.findViewById(R.id.itemabb301);
        et302 = (EditText)d.findViewById(R.id.itemabb302);
        et303 = (EditText)d.findViewById(R.id.itemabb303);
        et304 = (EditText)d.findViewById(R.id.itemabb304);
        et305 = (EditText)d.findViewById(R.id.itemabb305);
        et306 = (EditText)d.findViewById(R.id.itemabb306);
        et307 = (EditText)d.findViewById(R.id.itemabb307);
        et401 = (EditText)d.findViewById(R.id.itemabb401);
        et402 = (EditText)d.findViewById(R.id.itemabb402);
        et403 = (EditText)d.findViewById(R.id.itemabb403);
        et404 = (EditText)d.findViewById(R.id.itemabb404);
        et405 = (EditText)d.findViewById(R.id.itemabb405);
        et406 = (EditText)d.findViewById(R.id.itemabb406);
        et407 = (EditText)d.findViewById(R.id.itemabb407);
        et408 = (EditText)d.findViewById(R.id.itemabb408);
        et409 = (EditText)d.findViewById(R.id.itemabb409);

        // A missing key loads as an empty string, so on the first open the fields are blank.
        et101.setText(pref.getString("itemabb101",""));
        et102.setText(pref.getString("itemabb102",""));
        et103.setText(pref.getString("itemabb103",""));
        et104.setText(pref.getString("itemabb104",""));
        et105.setText(pref.getString("itemabb105",""));
        et106.setText(pref.getString("itemabb106",""));
        et201.setText(pref.getString("itemabb201",""));
        et202.setText(pref.getString("itemabb202",""));
        et203.setText(pref.getString("itemabb203",""));
        et204.setText(pref.getString("itemabb204",""));
        et205.setText(pref.getString("itemabb205",""));
        et206.setText(pref.getString("itemabb206",""));
        et207.setText(pref.getString("itemabb207",""));
        et208.setText(pref.getString("itemabb208",""));
        et209.setText(pref.getString("itemabb209",""));
        et301.setText(pref.getString("itemabb301",""));
        et302.setText(pref.getString("itemabb302",""));
        et303.setText(pref.getString("itemabb303",""));
        et304.setText(pref.getString("itemabb304",""));
        et305.setText(pref.getString("itemabb305",""));
        et306.setText(pref.getString("itemabb306",""));
        et307.setText(pref.getString("itemabb307",""));
        // the 4xx fields are filled from the itemabb4xx keys they are saved under
        et401.setText(pref.getString("itemabb401",""));
        et402.setText(pref.getString("itemabb402",""));
        et403.setText(pref.getString("itemabb403",""));
        et404.setText(pref.getString("itemabb404",""));
        et405.setText(pref.getString("itemabb405",""));
        et406.setText(pref.getString("itemabb406",""));
        et407.setText(pref.getString("itemabb407",""));
        et408.setText(pref.getString("itemabb408",""));
        et409.setText(pref.getString("itemabb409",""));

        // Filters go on after the saved text is loaded, so stored values appear as saved even if
        // they contain characters the filter would block; only new typing and pasting are checked.
        et101.setFilters(filters);
        et102.setFilters(filters);
        et103.setFilters(filters);
        et104.setFilters(filters);
        et105.setFilters(filters);
        et106.setFilters(filters);
        et201.setFilters(filters);
        et202.setFilters(filters);
        et203.setFilters(filters);
        et204.setFilters(filters);
        et205.setFilters(filters);
        et206.setFilters(filters);
        et207.setFilters(filters);
        et208.setFilters(filters);
        et209.setFilters(filters);
        et301.setFilters(filters);
        et302.setFilters(filters);
        et303.setFilters(filters);
        et304.setFilters(filters);
        et305.setFilters(filters);
        et306.setFilters(filters);
        et307.setFilters(filters);
        et401.setFilters(filters);
        et402.setFilters(filters);
        et403.setFilters(filters);
        et404.setFilters(filters);
        et405.setFilters(filters);
        et406.setFilters(filters);
        et407.setFilters(filters);
        et408.setFilters(filters);
        et409.setFilters(filters);

        // OK copies all 31 fields back under the same keys they were loaded from, so the next open
        // shows exactly what was saved.
        Button b = (Button) d.findViewById(R.id.btn_ok);
        b.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                SharedPreferences.Editor editor = getEditor();
                editor.putString("itemabb101", et101.getText().toString());
                editor.putString("itemabb102", et102.getText().toString());
                editor.putString("itemabb103", et103.getText().toString());
                editor.putString("itemabb104", et104.getText().toString());
                editor.putString("itemabb105", et105.getText().toString());
                editor.putString("itemabb106", et106.getText().toString());
                editor.putString("itemabb201", et201.getText().toString());
                editor.putString("itemabb202", et202.getText().toString());
                editor.putString("itemabb203", et203.getText().toString());
                editor.putString("itemabb204", et204.getText().toString());
                editor.putString("itemabb205", et205.getText().toString());
                editor.putString("itemabb206", et206.getText().toString());
                editor.putString("itemabb207", et207.getText().toString());
                editor.putString("itemabb208", et208.getText().toString());
                editor.putString("itemabb209", et209.getText().toString());
                editor.putString("itemabb301", et301.getText().toString());
                editor.putString("itemabb302", et302.getText().toString());
                editor.putString("itemabb303", et303.getText().toString());
                editor.putString("itemabb304", et304.getText().toString());
                editor.putString("itemabb305", et305.getText().toString());
                editor.putString("itemabb306", et306.getText().toString());
                editor.putString("itemabb307", et307.getText().toString());
                editor.putString("itemabb401", et401.getText().toString());
                editor.putString("itemabb402", et402.getText().toString());
                editor.putString("itemabb403", et403.getText().toString());
                editor.putString("itemabb404", et404.getText().toString());
                editor.putString("itemabb405", et405.getText().toString());
                editor.putString("itemabb406", et406.getText().toString());
                editor.putString("itemabb407", et407.getText().toString());
                editor.putString("itemabb408", et408.getText().toString());
                editor.putString("itemabb409", et409.getText().toString());
                // commit writes synchronously before notifyChanged runs, so anything reacting to
                // the change already sees the new values.
                editor.commit();
                notifyChanged();
                d.dismiss();
            }
        });

        // Cancel discards edits: the EditText contents go away with the dialog and the stored
        // preferences stay as they were.
        Button bz = (Button) d.findViewById(R.id.btn_cancel);
        bz.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                d.dismiss();
            }
        });

        // The dialog is shown only after every field, filter and button listener is set up.
        d.show();
    }

    /**
     * Runs when the framework's own dialog closes; on a positive result it stores the dialog
     * message text under this preference's own key, separate from the itemabbNNN keys that the OK
     * button writes.
     */
    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        if (positiveResult) {
            SharedPreferences.Editor editor = getEditor();
            editor.putString(getKey(),(String)getDialogMessage());
            editor.commit();
            notifyChanged();
        }
    }

}
