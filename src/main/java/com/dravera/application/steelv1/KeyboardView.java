/*
 * Numeric keypad view that inflates R.layout.keyboardview into itself and turns each button tap
 * into a call on one KeyboardClickListener, passing the button and its KEY_ code. Taps are ignored
 * while no listener is set. Only the UT1 button also reports long presses. The four UT buttons get
 * their labels from setStringUT1 to setStringUT4, which work only after the constructor has built
 * the layout.
 */
package com.dravera.application.steelv1;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class KeyboardView extends LinearLayout {

    /**
     * Digit keys map to their own value, so Keypad7 reports 7; the control keys follow at 10 to
     * 13.
     */
    public static final int KEY_0 = 0;
    public static final int KEY_1 = 1;
    public static final int KEY_2 = 2;
    public static final int KEY_3 = 3;
    public static final int KEY_4 = 4;
    public static final int KEY_5 = 5;
    public static final int KEY_6 = 6;
    public static final int KEY_7 = 7;
    public static final int KEY_8 = 8;
    public static final int KEY_9 = 9;
    public static final int KEY_DOT = 10;
    public static final int KEY_BS = 11;
    public static final int KEY_OK = 12;
    public static final int KEY_CAN = 13;

    /**
     * The four UT button codes run 21 to 24, above the gap after KEY_CAN (13), so a check such as
     * key >= 21 picks out exactly these.
     */
    public static final int KEY_UT1 = 21;
    public static final int KEY_UT2 = 22;
    public static final int KEY_UT3 = 23;
    public static final int KEY_UT4 = 24;

    /**
     * Never assigned in this class, so create passes null to the buttons, which a TextView shows
     * as empty text; labels come from the setStringUT methods instead.
     */
    private String sut1;
    private String sut2;
    private String sut3;
    private String sut4;

    /**
     * The single receiver of key events; setting a new one replaces the old.
     */
    private KeyboardClickListener listener = null;
    private LayoutInflater inflater;

    private Button btnut1;
    private Button btnut2;
    private Button btnut3;
    private Button btnut4;

    private Activity activity;
    private StringFunction SF;

    /**
     * The context must be an Activity, or the cast throws ClassCastException; create then builds
     * the keypad, so every button field is set once construction returns.
     */
    public KeyboardView(Context context) {
        super(context);
        activity=(Activity) context;
        SF=new StringFunction(this.getContext());
        create(context);
    }

    /**
     * Changes the label only; the key code reported for this button stays KEY_UT1.
     */
    public void setStringUT1(String s) {
        btnut1.setText(s);
    }

    public void setStringUT2(String s) {
        btnut2.setText(s);
    }

    public void setStringUT3(String s) {
        btnut3.setText(s);
    }

    public void setStringUT4(String s) {
        btnut4.setText(s);
    }

    /**
     * The layout is inflated with a null root, so the root's layout_ attributes in the XML are
     * ignored and addView at the end gives it this LinearLayout's default parameters.
     */
    private void create(Context context) {
        this.setOrientation(LinearLayout.VERTICAL);
        inflater = (LayoutInflater) activity.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.keyboardview, null);

        // A tap with no listener, before setListener or after removeListener, is ignored.
        ll.findViewById(R.id.Keypad0).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.keyBoardClick(v, KEY_0);
            }
        });
        ll.findViewById(R.id.Keypad1).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.keyBoardClick(v, KEY_1);
            }
        });
        ll.findViewById(R.id.Keypad2).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.keyBoardClick(v, KEY_2);
            }
        });
        ll.findViewById(R.id.Keypad3).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.keyBoardClick(v, KEY_3);
            }
        });
        ll.findViewById(R.id.Keypad4).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.keyBoardClick(v, KEY_4);
            }
        });
        ll.findViewById(R.id.Keypad5).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.keyBoardClick(v, KEY_5);
            }
        });
        ll.findViewById(R.id.Keypad6).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.keyBoardClick(v, KEY_6);
            }
        });
        ll.findViewById(R.id.Keypad7).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.keyBoardClick(v, KEY_7);
            }
        });
        ll.findViewById(R.id.Keypad8).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.keyBoardClick(v, KEY_8);
            }
        });
        ll.findViewById(R.id.Keypad9).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.keyBoardClick(v, KEY_9);
            }
        });
        ll.findViewById(R.id.KeypadDot).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.keyBoardClick(v, KEY_DOT);
            }
        });
        ll.findViewById(R.id.KeypadBS).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.keyBoardClick(v, KEY_BS);
            }
        });
        ll.findViewById(R.id.KeypadOK).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.keyBoardClick(v, KEY_OK);
            }
        });
        ll.findViewById(R.id.KeypadCAN).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.keyBoardClick(v, KEY_CAN);
            }
        });
        // UT buttons report through keyBoardClick too, with codes 21 to 24, so one listener method
        // handles every tap.
        ll.findViewById(R.id.KeypadUT1).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.keyBoardClick(v, KEY_UT1);
            }
        });
        ll.findViewById(R.id.KeypadUT2).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.keyBoardClick(v, KEY_UT2);
            }
        });
        ll.findViewById(R.id.KeypadUT3).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.keyBoardClick(v, KEY_UT3);
            }
        });
        ll.findViewById(R.id.KeypadUT4).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.keyBoardClick(v, KEY_UT4);
            }
        });

        // Returning false leaves the long press unconsumed, so Android can still deliver the
        // normal click on release, and the listener may receive keyBoardLongClick and then
        // keyBoardClick for KEY_UT1.
        ll.findViewById(R.id.KeypadUT1).setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) listener.keyBoardLongClick(v, KEY_UT1);
                return false;
            }
        });

        // These are the same views that got listeners above, kept in fields so the setStringUT
        // methods can relabel them.
        btnut1 = (Button)ll.findViewById(R.id.KeypadUT1);
        btnut2 = (Button)ll.findViewById(R.id.KeypadUT2);
        btnut3 = (Button)ll.findViewById(R.id.KeypadUT3);
        btnut4 = (Button)ll.findViewById(R.id.KeypadUT4);

        btnut1.setText(sut1);
        btnut2.setText(sut2);
        btnut3.setText(sut3);
        btnut4.setText(sut4);

        // Nothing is shown until the inflated layout is added as this view's only child.
        addView(ll);
    }

    /**
     * Holds one listener at a time: a later call replaces the earlier one, and a null argument
     * acts like removeListener.
     */
    public void setListener(KeyboardClickListener listener) {
        this.listener = listener;
    }

    /**
     * Key presses after this are ignored until a new listener is set.
     */
    public void removeListener() {
        this.listener = null;
    }
}
