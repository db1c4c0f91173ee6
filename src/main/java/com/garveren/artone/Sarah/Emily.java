/*
 * Shows the terms screen once and then hands off to the Rachel activity. On create it reads the
 * stored agreement flag from Emy, and when that flag equals "true" it starts Rachel and finishes
 * at once. Otherwise the accept button stays disabled until the check box is ticked, and accepting
 * saves "true" so later launches skip this screen. Tapping the terms text shows the Julie fragment
 * inside MainContainer.
 */
package com.garveren.artone.Sarah;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garveren.artone.Isabel.Emy;
import com.garveren.artone.Jenna.Julie;
import com.garveren.artone.R;

public class Emily extends AppCompatActivity implements View.OnClickListener{

    RelativeLayout MainContainer;
    TextView tvcondition;
    CheckBox cbcondition;
    Button btncondition;
    Emy appPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);

        appPrefs = new Emy(this);
        // finish() does not return from onCreate, so findcontrol below still runs even when the
        // screen is skipped.
        if (appPrefs.getAgrement().equals("true")) {
            Intent i = new Intent(Emily.this, Rachel.class);
            startActivity(i);
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
            finish();
        }

        findcontrol();
        // The button starts disabled and only the check box enables it, so accepting needs a tick
        // first.
        btncondition.setEnabled(false);

    }

    private void findcontrol() {
        MainContainer= findViewById(R.id.MainContainer);
        btncondition = findViewById(R.id.btncondition);
        btncondition.setOnClickListener(this);
        cbcondition=findViewById(R.id.cbcondition);
        cbcondition.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                {
                    btncondition.setEnabled(true);
                    // This replaces the activity-wide listener on the button, so the activity's
                    // onClick only ever handles the text view. Accepting stores "true" before
                    // opening Rachel.
                    btncondition.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            appPrefs.setAgrement("true");
                            Intent i = new Intent(Emily.this, Rachel.class);
                            startActivity(i);
                            finish();
                        }
                    });
                }
                else
                    {
                    // Unticking disables the button again. The listener installed on ticking stays
                    // in place but gets no clicks while the button is disabled, and ticking again
                    // installs a fresh one.
                    btncondition.setEnabled(false);
                }
            }
        });
        tvcondition=findViewById(R.id.tvcondition);
        tvcondition.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        switch (v.getId())
        {
            case R.id.tvcondition:
                Julie privacyPolicyFragment = new Julie();
                // The fragment goes on the back stack, so Back removes it and shows the agreement
                // again instead of closing the activity.
                fragmentManager.beginTransaction().replace(R.id.MainContainer, privacyPolicyFragment).addToBackStack(null).commit();
                break;

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
