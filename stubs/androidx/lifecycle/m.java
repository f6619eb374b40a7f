// Stand-in for AndroidX's ViewModel under the short name a shrunk build gives it (the name the
// data-export view models extend).
package androidx.lifecycle;

public abstract class m extends ViewModel {
}
