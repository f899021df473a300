package android.databinding;

/**
 * Generated holder of the instance binding adapters. The app's only adapter
 * (ImageLoader.bindImage, "loadImage") is static, so there is nothing to provide.
 */
public interface DataBindingComponent {
}
