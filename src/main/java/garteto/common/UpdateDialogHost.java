package garteto.common;

/**
 * An update dialog button that hands the opening of the maker's update page to an
 * UpdateDialogClickListener or UpdateDialogTapListener.
 */
interface UpdateDialogHost {
}
