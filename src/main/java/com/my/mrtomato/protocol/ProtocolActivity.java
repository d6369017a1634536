package com.my.mrtomato.protocol;

import android.app.Activity;
import android.os.Bundle;

import com.my.mrtomato.R;

/**
 * The privacy policy page. UnityPlayerActivity sets ShowProtocol before starting it; Back returns
 * to the game.
 */
public class ProtocolActivity extends Activity {

    public static boolean ShowProtocol = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ShowProtocol) setContentView(R.layout.activity_protocol);
    }
}
