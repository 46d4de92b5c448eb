package text.recognition.latin;

import android.os.RemoteException;

import com.google.common.base.Optional;

/** The status object used in responses from Vkp. */
public abstract class RecognizerStatus {
  /** Returns the {@link RemoteException} which caused this status. */
  public abstract Optional<RemoteException> getRemoteException();

  /** Whether this status represents a successful response from Vkp. */
  public final boolean isSuccess() {
    // Success means the exception holder is empty.
    return !getRemoteException().isPresent();
  }

  public static RecognizerStatus success() {
    // Success is a RecognizerStatusImpl holding the empty holder, so isSuccess returns true for it.
    return new RecognizerStatusImpl(Optional.absent());
  }
}
