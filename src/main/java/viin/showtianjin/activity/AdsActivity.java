/*
 * Declares a screen that uses BaseActivity's header layout and behaviour unchanged.
 */
package viin.showtianjin.activity;

public class AdsActivity extends BaseActivity {

}
