/*
 * Connects to Google Play Billing for one in-app product, runs its purchase flow and keeps a
 * boolean in SharedPreferences that records whether the product is owned. onCreate must run first:
 * it stores the activity, builds the client and, once connected, either passes the purchases the
 * store already reports to handlePurchases or clears the flag. purchase reconnects if needed and
 * calls initiatePurchase, which looks up the product and opens the purchase screen; results come
 * back through onPurchasesUpdated into handlePurchases. handlePurchases verifies the signature,
 * acknowledges new purchases through ackPurchase, sets the flag and recreates the activity, and
 * callers read the flag with getPurchaseValueFromPref.
 */
package com.lorvinex.agendadasunhas;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.facebook.FacebookSdk;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the client's purchases listener, so every store result for a launched purchase
 * flow arrives in onPurchasesUpdated.
 */
public class Billing implements PurchasesUpdatedListener {
    public static final String PREF_FILE = "MyPref";
    public static final String PURCHASE_KEY = "purchase";
    /**
     * handlePurchases compares purchase SKUs with PRODUCT_ID.toLowerCase(), which equals this
     * all-lowercase id, so the id must stay lowercase for purchases to match.
     */
    public static final String PRODUCT_ID = "remove_ads_agenda_unhas";
    /**
     * Set only in onCreate; used to open the purchase screen and to recreate the screen once the
     * product is granted.
     */
    Activity act;
    /**
     * Null until onCreate runs, so purchase must not be called before it; purchase may replace it
     * with a newly built client.
     */
    public BillingClient billingClient;

    public void onCreate(Activity a) {
        act = a;
        // Pending purchases are enabled, so handlePurchases can receive purchases in the PENDING
        // state that are not yet paid.
        billingClient = BillingClient.newBuilder(FacebookSdk.getApplicationContext())
                .enablePendingPurchases()
                .setListener(this).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Reads the purchases the store already reports for in-app products, so the
                    // flag is restored on each start.
                    List<Purchase> purchaseList = billingClient.queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList();
                    if(purchaseList != null && purchaseList.size() > 0) {
                    handlePurchases(purchaseList);
                }else {
                    // A null or empty list clears the flag; a non-empty list leaves it to
                    // handlePurchases, which changes it only for purchases of this product.
                    savePurchaseValueToPref(false);
                }
                }
            }
            // Nothing reconnects here; purchase builds a new client when it finds this one not
            // ready.
            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    private SharedPreferences getPreferenceObject() {
        // Mode 0 is Context.MODE_PRIVATE; the same file and key are read and written by the
        // methods below.
        return FacebookSdk.getApplicationContext().getSharedPreferences(PREF_FILE, 0);
    }
    private SharedPreferences.Editor getPreferenceEditObject() {
        SharedPreferences pref = FacebookSdk.getApplicationContext().getSharedPreferences(PREF_FILE, 0);
        return pref.edit();
    }

    public boolean getPurchaseValueFromPref(){
        return getPreferenceObject().getBoolean(PURCHASE_KEY, false);
    }
    private void savePurchaseValueToPref(boolean value){
        getPreferenceEditObject().putBoolean(PURCHASE_KEY, value).commit();
    }

    /**
     * Starts the purchase at once when connected; otherwise builds and connects a new client and
     * starts it from the setup callback, or shows the debug message in a toast if setup fails.
     */
    public void purchase(View view) {
        if (billingClient.isReady()) {
            initiatePurchase();
        } else {
            billingClient = BillingClient.newBuilder(FacebookSdk.getApplicationContext()).enablePendingPurchases().setListener(this).build();
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                        Billing.this.initiatePurchase();
                    } else {
                        Toast.makeText(FacebookSdk.getApplicationContext(), "Error "+ billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                @Override
                public void onBillingServiceDisconnected() {
                }
            });
        }
    }

    /**
     * Asks the store for details of the single product and, in the asynchronous callback, opens
     * the purchase screen on act with the first details returned; an empty result or an error only
     * shows a toast.
     */
    public void initiatePurchase() {
        List<String> skuList = new ArrayList<>();
        skuList.add(PRODUCT_ID);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        billingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult,
                                                     List<SkuDetails> skuDetailsList) {

                        // Process the result.
                        if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                            if (skuDetailsList != null && skuDetailsList.size() > 0) {
                                // Only one id is requested, so the first entry is taken as the
                                // product.
                                BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList.get(0)).build();
                                billingClient.launchBillingFlow(act, flowParams);
                            }
                            else{
                                Toast.makeText(FacebookSdk.getApplicationContext(), "Purchase Item not Found", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(FacebookSdk.getApplicationContext(), " Error "+ billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult,
                                   List<Purchase> purchases) {

        // OK with a list goes to handlePurchases; OK with a null list falls through to the last
        // else and shows an error toast.
        if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK
                && purchases != null) {
            handlePurchases(purchases);
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // This branch ignores the callback's list and reads the purchases the store reports,
            // so a product owned but not yet recorded still sets the flag through handlePurchases.
            List<Purchase> purchaseList = billingClient.queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList();
            if(purchaseList != null) {
                handlePurchases(purchaseList);
            }
        }else if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.USER_CANCELED) {
            Toast.makeText(FacebookSdk.getApplicationContext(), "Purchase Canceled", Toast.LENGTH_SHORT).show();
        }
        else {
            Toast.makeText(FacebookSdk.getApplicationContext(), "Error "+ billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called from the setup callback in onCreate and from onPurchasesUpdated; acts only on
     * purchases whose SKUs include the product, by state: purchased, pending or unspecified.
     */
    void handlePurchases(List<Purchase>  purchases) {
        for(Purchase purchase:purchases) {
            //if item is purchased
            if (purchase.getSkus().contains(PRODUCT_ID.toLowerCase()) && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                if (!verifyValidSignature(purchase.getOriginalJson(), purchase.getSignature())) {
                    // Invalid purchase
                    // show error to user
                    Toast.makeText(FacebookSdk.getApplicationContext(), "Error : Invalid Purchase", Toast.LENGTH_SHORT).show();
                    // Returning ends the loop, so purchases after an invalid one in the same list
                    // are not processed.
                    return;
                }
                // else purchase is valid
                //if item is purchased and not acknowledged
                if (!purchase.isAcknowledged()) {
                    AcknowledgePurchaseParams acknowledgePurchaseParams =
                            AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken())
                                    .build();
                    // Acknowledgement is asynchronous; the flag is set only when ackPurchase gets
                    // OK, so a failed acknowledgement leaves the purchase unacknowledged for the
                    // next call to try again.
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams, ackPurchase);
                }
                //else item is purchased and also acknowledged
                else {
                    // Grant entitlement to the user on item purchase
                    // restart activity
                    if(!getPurchaseValueFromPref()){
                        savePurchaseValueToPref(true);
                        Toast.makeText(FacebookSdk.getApplicationContext(), "Item Purchased", Toast.LENGTH_SHORT).show();
                        try {
                            act.recreate();
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                }
            }
            //if purchase is pending
            else if (purchase.getSkus().contains(PRODUCT_ID.toLowerCase())
                    && purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                // A pending purchase leaves the flag unchanged until a later call sees it as
                // PURCHASED.
                Toast.makeText(FacebookSdk.getApplicationContext(),
                        "Purchase is Pending. Please complete Transaction", Toast.LENGTH_SHORT).show();
            }
            //if purchase is unknown
            else if (purchase.getSkus().contains(PRODUCT_ID.toLowerCase())
                    && purchase.getPurchaseState() == Purchase.PurchaseState.UNSPECIFIED_STATE) {
                // An unspecified state takes the entitlement back by clearing the flag, even if it
                // was set earlier.
                savePurchaseValueToPref(false);
                Toast.makeText(FacebookSdk.getApplicationContext(), "Purchase Status Unknown", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Shared by every acknowledgePurchase call; on OK it sets the flag and recreates act, and on
     * any other response it does nothing.
     */
    AcknowledgePurchaseResponseListener ackPurchase = new AcknowledgePurchaseResponseListener() {
        @Override
        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                //if purchase is acknowledged
                // Grant entitlement to the user. and restart activity
                savePurchaseValueToPref(true);
                Toast.makeText(FacebookSdk.getApplicationContext(), "Item Purchased", Toast.LENGTH_SHORT).show();
                try {
                    act.recreate();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
    };

    /**
     * Returns the result of Security.verifyPurchase for the purchase JSON and signature; an
     * IOException counts as invalid, which makes handlePurchases stop with an error toast.
     */
    private boolean verifyValidSignature(String signedData, String signature) {
        try {
            String base64Key = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
            return Security.verifyPurchase(base64Key, signedData, signature);
        } catch (IOException e) {
            return false;
        }
    }
}
