package androidx.databinding;

/** Generated into the app by the data-binding compiler; ViewDataBinding's constructors need it. */
public interface DataBindingComponent {
}
