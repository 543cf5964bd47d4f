/*
 * Builds the premium upgrade url without sending any request. It takes the "premium_upgrade" api
 * call from the content source and builds an ApiRequest through the client, so the client's base
 * uri and cache size apply. It then adds device, model, product and device type query parameters,
 * and for one billing provider it adds extra payment parameters. The finished url comes back as a
 * string.
 */
package app.download;

import android.os.Build;
import android.text.TextUtils;

import com.prinorix.app.App;

import app.config.settings.ApiCall;
import app.download.request.ApiRequest;
import app.download.content.ContentSource;
import app.model.offer.ProductOffer;
import app.startup.DeviceUtils;

/**
 * Builds the premium upgrade url with the device and product parameters.
 */
public class PremiumUpgradeUrlBuilder {

    public final ContentSource dataSource;
    public final NetworkClient client;

    public PremiumUpgradeUrlBuilder(ContentSource dataSource, NetworkClient client) {
        this.dataSource = dataSource;
        this.client = client;
    }

    public String buildUpgradeUrl(ProductOffer productOffer) {
        ApiCall upgradeCall = dataSource.getApiCall("premium_upgrade");
        // the product request has a url which needs to be concatenated with a few more properties.
        ApiRequest request = this.client.createRequest(upgradeCall);
        String deviceId = d.c0.f_2.h();
        // String.valueOf turns a null value into the text "null", so this parameter is always
        // present.
        request.queryParams.put("device_id", String.valueOf(deviceId));
        String model = Build.MODEL == null ?
            "" :
            Build.MODEL;
        request.queryParams.put("model", model);
        String products = productOffer.getProducts();
        request.queryParams.put("products", String.valueOf(products));
        String productId = productOffer.getProductId();
        // The single product parameter is added only when the offer has a product id.
        if (productId != null) {
            request.queryParams.put("product", productId);
        }
        String deviceType = DeviceUtils.getDeviceType();
        request.queryParams.put("device_type", deviceType);
        // The extra payment option, and the mdn value when it is non-empty, are added only when
        // the configured billing provider equals this constant.
        if ("uscellular".equals(App.instance.appComponent.getConfigLoader().getConfiguration().getSettings().getBilling().getProvider())) {
            request.queryParams.put("addl_pmt_opts", "uscellular");
            String mdn;
            mdn = d.c0.f_2.i();
            if (!TextUtils.isEmpty(mdn)) {
                request.queryParams.put("mdn", mdn);
            }
        }

        return request.buildUrl().toString();
    }
}
