/*
 * Debug screen that chooses which backend the app talks to. The spinner picks a named environment:
 * it sets or removes the environment default header and records TEST or PROD, with the environment
 * name, in UrlSettingsManager. A text field sets a proxy header when Enter is pressed. A second
 * field sets, resets or quick-sets a custom cards base URL in Config.
 */
package com.belravel.nba.mobile.settings.application;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.xfl.league.R;

import okhttp3.HttpUrl;

public class EnvironmentSettingsActivity extends YinzMenuActivity {

    public static final String TAG = EnvironmentSettingsActivity.class.getSimpleName();

    @BindView(R.id.environment_spinner)
    Spinner spinner;

    @BindView(R.id.custom_endpoint)
    EditText customEndpoint;

    @BindView(R.id.enter_button)
    Button enterButton;
    
    @BindView(R.id.base_button)
    Button customBaseUrlButton;
    
    @BindView(R.id.custom_baseurl)
    EditText customBaseUrl;
    
    private UrlSettingsManager mUrlSettingsManager;

    public static Intent createIntent(Context context) {
        return new Intent(context, EnvironmentSettingsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so it is non-null before the base class's setup runs.
        mUrlSettingsManager = UrlSettingsManager.getInstance();
        super.onCreate(savedInstanceState);
    }
    
    @Override
    protected void populateViews() {
        setContentView(R.layout.environment_settings_activity);
        // Binds the annotated fields and the Enter click. It must follow setContentView because
        // the binding looks up views in the content.
        ButterKnife.bind(this);
        final ArrayAdapter adapter = ArrayAdapter.createFromResource(this, R.array.environments_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        // Prefills the endpoint field and the spinner from the current environment header. A value
        // not in the array fills only the text field and leaves the spinner at its default item.
        String existingEnv = ConnectionFactory.DEFAULT_HEADERS.get("X-BelraVel-Environment");
        if (existingEnv != null) {
            customEndpoint.setText(existingEnv);
            if (adapter.getPosition(existingEnv) != -1) {
                spinner.setSelection(adapter.getPosition(existingEnv));
            }
        }
        customBaseUrl.setText(Config.getCardsBaseUrl());
        customBaseUrl.setHint(getString(R.string.cards_url));
        // onItemSelected also fires for the initial selection, so opening the screen rewrites the
        // header and the stored environment to match the item shown.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Any item other than Production is sent as the header value and stored as TEST.
                // Production removes the header and stores PROD with an empty header.
                if (!"Production".equals(adapter.getItem(position))) {
                    DLog.v("Setting header X-BelraVelEnvironment to " + adapter.getItem(position));
                    ConnectionFactory.DEFAULT_HEADERS.put("X-BelraVel-Environment", (String)adapter.getItem(position));
                    mUrlSettingsManager.setEnvironment(EnvironmentSettingsActivity.this, "TEST");
                    mUrlSettingsManager.setEnvironmentHeader(EnvironmentSettingsActivity.this, (String) adapter.getItem(position));
                } else {
                    DLog.v("Unsetting header X-BelraVelEnvironment");
                    ConnectionFactory.DEFAULT_HEADERS.remove("X-BelraVel-Environment");
                    mUrlSettingsManager.setEnvironment(EnvironmentSettingsActivity.this, "PROD");
                    mUrlSettingsManager.setEnvironmentHeader(EnvironmentSettingsActivity.this, "");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        
        findViewById(R.id.clearCustomBaseUrl).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                resetBaseUrl();
            }
        });
        
        customBaseUrlButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCustomBaseUrl(customBaseUrl.getText().toString());
            }
        });
        
        // Applies a fixed test base URL through the same validation as typed input.
        findViewById(R.id.quickChoice).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                setCustomBaseUrl("http://test-cards.example:81/V1");
            }
        });
    }

    /**
     * Empty text removes the proxy header, and stores PROD only if no environment header remains.
     * Otherwise the text becomes the proxy header and is stored as the TEST environment header.
     * The screen closes either way.
     */
    @OnClick(R.id.enter_button)
    void onClickEnter() {
        final String customEndpointText = customEndpoint.getText().toString();
        if ("".equals(customEndpointText)) {
            ConnectionFactory.DEFAULT_HEADERS.remove("X-BelraVel-Proxy");
            if (!ConnectionFactory.DEFAULT_HEADERS.containsKey("X-BelraVel-Environment")) {
                mUrlSettingsManager.setEnvironment(this, "PROD");
                mUrlSettingsManager.setEnvironmentHeader(this, "");
            }
        } else {
            ConnectionFactory.DEFAULT_HEADERS.put("X-BelraVel-Proxy", customEndpointText);
            mUrlSettingsManager.setEnvironment(this, "TEST");
            mUrlSettingsManager.setEnvironmentHeader(this, customEndpointText);
        }
        onBackPressed();
    }
    
    /**
     * Blank input, or a string HttpUrl cannot parse (for example one without an http or https
     * scheme), shows an error on the field. A valid URL is saved, and the field is then refilled
     * with whatever Config now returns.
     */
    private void setCustomBaseUrl(String url) {
        if (url == null || url.trim().length() == 0) {
            customBaseUrl.setError("URL is empty!");
        } else {
            HttpUrl parsed = HttpUrl.parse(url);
            if (parsed != null) {
                Config.setCustomCardsBaseUrl(this, url);
                customBaseUrl.setText(Config.getCardsBaseUrl());
                Toast.makeText(this, "Please restart app for changes to fully take effect", Toast.LENGTH_SHORT).show();
            } else {
                customBaseUrl.setError("URL invalid!");
            }
        }
    }
    
    /**
     * Restores the cards_url resource value and refreshes the field to match.
     */
    private void resetBaseUrl() {
        Config.resetCustomCardsBaseUrl(this, R.string.cards_url);
        customBaseUrl.setText(Config.getCardsBaseUrl());
    }
}
