package kpcombinedialog;

/**
 * The SDK dialog type under the name the dialogs package uses.
 */
public abstract class BaseDialog extends kpcombineui.BaseDialog {
}
