/*
 * Empty ViewModel subclass with no state or behaviour of its own.
 */
package app.ui.course;

import androidx.lifecycle.ViewModel;

public class PlayListViewModel extends ViewModel {
}
