// Stand-in for Google Play Billing Library 2.x BillingClient: a local store that issues, lists and consumes purchases.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Keeps the store's state in static fields shared by every client in the process, so a purchase
 * issued through one client can be listed and consumed through any other. Each result reaches its
 * listener later through the main looper, not during the call, and no Play service or purchase
 * screen is involved.
 */
public class BillingClient {
    public @interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface SkuType {
        String INAPP = "inapp";
    }

    private static final Map<String, SkuDetails> SKUS = new ConcurrentHashMap<>();
    /** Purchases issued and not yet consumed (the store account's owned items). */
    private static final List<Purchase> OWNED = new CopyOnWriteArrayList<>();
    private static final AtomicInteger ORDERS = new AtomicInteger();
    private static volatile boolean paid;

    private final Context context;
    private final PurchasesUpdatedListener listener;

    /** Test hook: the details the store gives for sku (otherwise a default derived from the id). */
    public static void setSkuDetails(String sku, String title, long priceAmountMicros, String currency) {
        SKUS.put(sku, details(sku, title, priceAmountMicros, currency));
    }

    /** Test hook: true makes the purchase flow pay; false (the default) answers as a user cancel. */
    public static void setPurchasePaid(boolean isPaid) {
        paid = isPaid;
    }

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public void startConnection(BillingClientStateListener l) {
        post(() -> l.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, "")));
    }

    public void endConnection() {
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(new BillingResult(BillingResponseCode.OK, ""), new ArrayList<>(OWNED));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener l) {
        List<SkuDetails> list = new ArrayList<>();
        for (String sku : params.skus) {
            SkuDetails d = SKUS.get(sku);
            // Default: title is the id, the price in USD is the id's trailing number (else 0.99).
            String n = sku.replaceAll("^.*?(\\d*)$", "$1");
            list.add(d != null ? d : details(sku, sku, n.isEmpty() ? 990000L : Long.parseLong(n) * 1000000L, "USD"));
        }
        post(() -> l.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), list));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String sku = params.skuDetails.getSku();
        for (Purchase p : OWNED) {
            if (p.getSku().equals(sku)) {
                post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.ITEM_ALREADY_OWNED, "Item is already owned."), null));
                return new BillingResult(BillingResponseCode.OK, "");
            }
        }
        if (!paid) {
            post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, "User canceled."), null));
            return new BillingResult(BillingResponseCode.OK, "");
        }
        try {
            int n = ORDERS.incrementAndGet();
            String json = new JSONObject().put("orderId", String.format("GPA.%04d-%04d-%04d-%05d", n, n, n, n))
                    .put("packageName", context.getPackageName()).put("productId", sku)
                    .put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
                    .put("purchaseToken", UUID.randomUUID().toString()).toString();
            // The signature is a Base64 SHA-256 digest of the JSON, not an RSA signature made with
            // the app's Play key as Google Play returns.
            byte[] sign = MessageDigest.getInstance("SHA-256").digest(json.getBytes("UTF-8"));
            Purchase purchase = new Purchase(json, Base64.encodeToString(sign, Base64.NO_WRAP));
            OWNED.add(purchase);
            List<Purchase> list = new ArrayList<>();
            list.add(purchase);
            post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""), list));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener l) {
        for (Purchase p : OWNED) {
            if (p.getPurchaseToken().equals(params.getPurchaseToken())) {
                OWNED.remove(p);
                post(() -> l.onConsumeResponse(new BillingResult(BillingResponseCode.OK, ""), params.getPurchaseToken()));
                return;
            }
        }
        post(() -> l.onConsumeResponse(new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned."), params.getPurchaseToken()));
    }

    private static SkuDetails details(String sku, String title, long micros, String currency) {
        try {
            return new SkuDetails(new JSONObject().put("productId", sku).put("type", SkuType.INAPP)
                    .put("price", String.format(java.util.Locale.US, "%s %.2f", currency, micros / 1e6))
                    .put("price_amount_micros", micros).put("price_currency_code", currency)
                    .put("title", title).put("description", title).toString());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }
}
