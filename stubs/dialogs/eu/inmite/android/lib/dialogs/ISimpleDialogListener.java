/*
 * Stand-in for eu.inmite android-styled-dialogs (not served): the listener that receives the
 * button clicks of a SimpleDialogFragment with the dialog's request code.
 */
package eu.inmite.android.lib.dialogs;

public interface ISimpleDialogListener {
    void onPositiveButtonClicked(int requestCode);

    void onNegativeButtonClicked(int requestCode);

    void onNeutralButtonClicked(int requestCode);
}
