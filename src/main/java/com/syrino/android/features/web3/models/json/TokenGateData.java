package com.syrino.android.features.web3.models.json;

import com.google.gson.annotations.SerializedName;
import com.syrino.android.app.managers.AppUtil;
import com.syrino.android.data.json.JsonData;

/**
 * The token a plan is gated behind: holding {@link #tokenAmount} of it buys the plan.
 */
@SuppressWarnings("unused") // Filled by Gson
public class TokenGateData extends JsonData {
    private static final String ETHERSCAN_TOKEN_URL = "https://etherscan.io/token/";

    @SerializedName("token_name")
    public String tokenName = "";
    @SerializedName("token_amount")
    public String tokenAmount = "";
    @SerializedName("contract_address")
    public String contractAddress = "";
    @SerializedName("token_external_url")
    public String tokenExternalUrl = "";
    @SerializedName("token_symbol")
    public String tokenSymbol = "";
    /** The token standard, e.g. "ERC20" or "ERC721"; only non-ERC20 tokens have an id. */
    @SerializedName("token_type")
    public String tokenType = "";
    @SerializedName("token_id")
    public long id = -1L;

    /** The contract address as "0x1234...abcd". */
    public String getShortAddress() {
        return contractAddress.length() <= 10 ? contractAddress
                : contractAddress.substring(0, 6) + "..." + contractAddress.substring(contractAddress.length() - 4);
    }

    public void openTokenExternalUrl() { if (!tokenExternalUrl.isEmpty()) AppUtil.launchBrowser(tokenExternalUrl); }

    public void openContractAddressUrl() { AppUtil.launchBrowser(getEtherscanLink()); }

    public String getTokenExternalUrl() { return tokenExternalUrl; }

    public String getEtherscanLink() { return ETHERSCAN_TOKEN_URL + contractAddress; }

    @Override
    public boolean isEmpty() { return contractAddress == null || contractAddress.isEmpty(); }
}
