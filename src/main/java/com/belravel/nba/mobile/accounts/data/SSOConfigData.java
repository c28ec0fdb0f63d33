package com.belravel.nba.mobile.accounts.data;

import com.belravel.common.android.model.WorkflowType;
import com.belravel.common.android.thirdparty.AuthenticationType;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.android.xml.Node;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The sign-on config the sign-on server gives the app: the accounts a user can sign in with or
 * link, the sign-in/registration workflows, and per feature the accounts it needs and the promo its
 * landing page shows.
 * <pre>
 * &lt;SSOConfig&gt;
 *   &lt;Account Type="FACEBOOK" Permissions="email,public_profile"/&gt;
 *   &lt;Workflow Type="BELRAVEL_LOGIN" LinkAccounts="true"&gt;
 *     &lt;Step Name="register"&gt;&lt;Extra Key="privacy_url" Value="..."/&gt;&lt;/Step&gt;
 *   &lt;/Workflow&gt;
 *   &lt;Feature Id="SETTINGS" Terms="false"&gt;
 *     &lt;RequiredAccount Type="BELRAVEL"/&gt; &lt;OptionalAccount Type="FACEBOOK"/&gt;
 *     &lt;Promo Title="..." ImageUrl="..." MobileBackgroundUrl="..."&gt;
 *       &lt;PageTitle Text="..." TextColor="#ffffff"/&gt; &lt;Description Text="..." TextColor="..."/&gt;
 *       &lt;Button Type="BELRAVEL_LOGIN" ButtonType="" Style="" Label="..." Heading="" BorderColor=""
 *               TextColor="" BackgroundColor="" LogoUrl="" Url=""/&gt;
 *       &lt;Extra Key="show_skip_button" Value="true"/&gt;
 *     &lt;/Promo&gt;
 *   &lt;/Feature&gt;
 *   &lt;Gate SettingsMode="STATIC" SettingsLoginUrl="" SettingsLinkUrl=""/&gt;
 * &lt;/SSOConfig&gt;
 * </pre>
 */
public class SSOConfigData implements Serializable {

    /** The app features that can ask the user to sign in. */
    public enum SSOFeatureType {
        SETTINGS, LOYALTY, EXPERIENCE, APPETIZE, MEDIA, PERSONALIZATION, TICKETS, PROMOTIONS_WEB, GATED_OOYALA,
        FF_LOYALTY, STH_HUB, TOP_CATEGORY, REFRESH_TICKET, DEFAULT;

        /** The feature of that name (any case); DEFAULT for an unknown or empty one. */
        public static SSOFeatureType fromString(String name) {
            if (name != null) {
                for (SSOFeatureType type : values()) {
                    if (type.name().equalsIgnoreCase(name.trim())) return type;
                }
            }
            return DEFAULT;
        }
    }

    public final ArrayList<AuthAccount> accounts = new ArrayList<>();
    public final ArrayList<Workflow> workflows = new ArrayList<>();
    public final HashMap<SSOFeatureType, FeatureConfig> features = new HashMap<>();
    public final SSOGateConfigData gateConfig;

    public SSOConfigData(Node node) {
        for (Node account : node.getChildrenWithName("Account")) {
            AuthAccount parsed = new AuthAccount(account);
            if (parsed.type != null) accounts.add(parsed);
        }
        for (Node workflow : node.getChildrenWithName("Workflow")) workflows.add(new Workflow(workflow));
        for (Node feature : node.getChildrenWithName("Feature")) {
            FeatureConfig config = new FeatureConfig(feature);
            features.put(config.featureType, config);
        }
        gateConfig = node.hasChildWithName("Gate") ? new SSOGateConfigData(node.getChildWithName("Gate")) : null;
    }

    public int getNumberOfWorflowsWithLinkAccountsEnabled() {
        int count = 0;
        for (Workflow workflow : workflows) {
            if (workflow.linkAccountsEnabled) count++;
        }
        return count;
    }

    /** The feature's config; a feature the server names not gets one with no accounts and an empty promo. */
    public FeatureConfig getFeatureConfig(SSOFeatureType type) {
        FeatureConfig config = features.get(type);
        return config != null ? config : new FeatureConfig(new Node("Feature"));
    }

    /** The workflow of that type, or null. */
    public Workflow getWorkflow(WorkflowType type) {
        for (Workflow workflow : workflows) {
            if (workflow.type == type) return workflow;
        }
        return null;
    }

    /** The account of that type, or null. */
    public AuthAccount getAccount(AuthenticationType type) {
        for (AuthAccount account : accounts) {
            if (account.type == type) return account;
        }
        return null;
    }

    private static HashMap<String, Object> extraData(Node node) {
        HashMap<String, Object> extras = new HashMap<>();
        for (Node extra : node.getChildrenWithName("Extra")) {
            String value = extra.hasAttributeWithName("Value") ? extra.getAttributeWithName("Value") : extra.text;
            if ("true".equalsIgnoreCase(value) || "false".equalsIgnoreCase(value)) {
                extras.put(extra.getAttributeWithName("Key"), Boolean.valueOf(value.toLowerCase()));
            } else {
                extras.put(extra.getAttributeWithName("Key"), value);
            }
        }
        return extras;
    }

    private static <T extends Enum<T>> T enumValue(Class<T> type, String name) {
        try {
            return Enum.valueOf(type, name.trim().toUpperCase());
        } catch (Exception e) {
            return null;
        }
    }

    /** An account a user signs in with or links, with the permissions asked of it. */
    public static class AuthAccount implements Serializable {
        public final AuthenticationType type;
        public final ArrayList<String> permissions = new ArrayList<>();

        AuthAccount(Node node) {
            type = enumValue(AuthenticationType.class, node.getAttributeWithName("Type"));
            for (String permission : node.getAttributeWithName("Permissions").split(",")) {
                if (!permission.trim().isEmpty()) permissions.add(permission.trim());
            }
        }
    }

    /** A sign-in or registration workflow and its steps' settings. */
    public static class Workflow implements Serializable {
        public final WorkflowType type;
        public final boolean linkAccountsEnabled;
        public final ArrayList<WorkflowStepConfig> steps = new ArrayList<>();

        Workflow(Node node) {
            type = enumValue(WorkflowType.class, node.getAttributeWithName("Type"));
            linkAccountsEnabled = node.getBooleanAttributeWithName("LinkAccounts");
            for (Node step : node.getChildrenWithName("Step")) steps.add(new WorkflowStepConfig(step));
        }

        /** The step of that name, or null. */
        public WorkflowStepConfig getStepConfig(String name) {
            for (WorkflowStepConfig step : steps) {
                if (step.name.equalsIgnoreCase(name)) return step;
            }
            return null;
        }
    }

    public static class WorkflowStepConfig implements Serializable {
        public final String name;
        public final HashMap<String, Object> extraData;

        WorkflowStepConfig(Node node) {
            name = node.getAttributeWithName("Name");
            extraData = extraData(node);
        }
    }

    /** What a feature needs: the accounts the user must (or may) have, the terms, its landing promo. */
    public static class FeatureConfig implements Serializable {
        public final SSOFeatureType featureType;
        public final boolean termsRequired;
        public final ArrayList<AuthAccount> requiredAccounts = new ArrayList<>();
        public final ArrayList<AuthAccount> optionalAccounts = new ArrayList<>();
        public final PromoConfig promo;

        FeatureConfig(Node node) {
            featureType = SSOFeatureType.fromString(node.getAttributeWithName("Id"));
            termsRequired = node.getBooleanAttributeWithName("Terms");
            for (Node account : node.getChildrenWithName("RequiredAccount")) {
                AuthAccount parsed = new AuthAccount(account);
                if (parsed.type != null) requiredAccounts.add(parsed);
            }
            for (Node account : node.getChildrenWithName("OptionalAccount")) {
                AuthAccount parsed = new AuthAccount(account);
                if (parsed.type != null) optionalAccounts.add(parsed);
            }
            promo = new PromoConfig(node.getChildWithName("Promo"));
        }
    }

    /** A landing page: its titles, images and buttons. */
    public static class PromoConfig implements Serializable {
        public final String title, imageUrl, mobileBackgroundUrl;
        public final TextConfig pageTitle, description;
        public final ArrayList<AuthButton> buttons = new ArrayList<>();
        public final HashMap<String, Object> extraData;

        PromoConfig(Node node) {
            title = node.getAttributeWithName("Title");
            imageUrl = node.getAttributeWithName("ImageUrl");
            mobileBackgroundUrl = node.getAttributeWithName("MobileBackgroundUrl");
            pageTitle = node.hasChildWithName("PageTitle") ? new TextConfig(node.getChildWithName("PageTitle")) : null;
            description = node.hasChildWithName("Description") ? new TextConfig(node.getChildWithName("Description")) : null;
            for (Node button : node.getChildrenWithName("Button")) buttons.add(new AuthButton(button));
            extraData = extraData(node);
        }

        @Override
        public String toString() {
            return title;
        }
    }

    public static class TextConfig implements Serializable {
        public final String text, textColor;

        TextConfig(Node node) {
            text = node.hasAttributeWithName("Text") ? node.getAttributeWithName("Text") : node.text;
            textColor = node.getAttributeWithName("TextColor");
        }

        @Override
        public String toString() {
            return text;
        }
    }

    /** A landing page button: the workflow it starts (or the link it opens) and its look. */
    public static class AuthButton implements Serializable {
        public final WorkflowType type;
        public final String buttonType, buttonStyle, label, buttonHeading, borderColor, textColor, backgroundColor, logoUrl;
        public final YCUrl ycurl;

        AuthButton(Node node) {
            buttonType = node.hasAttributeWithName("ButtonType") ? node.getAttributeWithName("ButtonType") : node.getAttributeWithName("Type");
            type = enumValue(WorkflowType.class, node.getAttributeWithName("Type"));
            buttonStyle = node.getAttributeWithName("Style");
            label = node.getAttributeWithName("Label");
            buttonHeading = node.getAttributeWithName("Heading");
            borderColor = node.getAttributeWithName("BorderColor");
            textColor = node.getAttributeWithName("TextColor");
            backgroundColor = node.getAttributeWithName("BackgroundColor");
            logoUrl = node.getAttributeWithName("LogoUrl");
            ycurl = node.getAttributeWithName("Url").isEmpty() ? null : new YCUrl(node.getAttributeWithName("Url"));
        }
    }
}
