package com.velvolio.szsports.activity;

/**
 * The web base that the portal's pages extend: BaseWebThreeActivity's bridge and links with the
 * newer links of BaseWebFourActivity.
 */
public abstract class BaseWebActivity extends BaseWebFourActivity {
}
