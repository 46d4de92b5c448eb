package text.recognition.latin;

import android.os.RemoteException;

import com.google.common.base.Optional;

/**
 * A result status from Vkp, holding the {@link RemoteException} of a failure if there was one.
 */
public final class RecognizerStatusImpl extends RecognizerStatus {

  public final Optional<RemoteException> remoteException;

  /** Success statuses are also built with this class, holding an empty holder. */
  public RecognizerStatusImpl(Optional<RemoteException> remoteException) {
    this.remoteException = remoteException;
  }

  @Override
  public final Optional<RemoteException> getRemoteException() {
    return remoteException;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any RecognizerStatus is accepted, so equality with other implementations depends only on
    // their getRemoteException.
    if (o instanceof RecognizerStatus) {
      RecognizerStatus that = (RecognizerStatus) o;
      // Compares only the exception holder, against any RecognizerStatus; remoteException must be
      // non-null.
      return (this.remoteException.equals(that.getRemoteException()));
    }
    return false;
  }

  @Override
  public final int hashCode() {
    int h$ = 1;
    // With one field, the hash is 1000003 XOR the holder's hash, which keeps it in line with
    // equals.
    h$ *= 1000003;
    h$ ^= this.remoteException.hashCode();
    return h$;
  }

  @Override
  public final String toString() {
    // Prints the holder, so a success shows as Optional.absent().
    return "VkpStatus{" + "remoteException=" + remoteException + "}";
  }
}
