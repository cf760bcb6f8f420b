/*
 * Value key made of a service, an arbitrary key object and two timestamps, with equality, hashing
 * and a readable string over all four fields. equals and hashCode use the same fields, so two keys
 * built from equal inputs match in hash-based collections.
 */
package unnamed;

import android.app.Service;

public final class ServiceKey extends GeneralUtils {
  public final long createdAt;
  public final Object key;
  public final Service service;
  public final long expiresAt;

  public ServiceKey(Service service, Object key, long createdAt, long expiresAt) {
    this.service = service;
    this.key = key;
    this.createdAt = createdAt;
    this.expiresAt = expiresAt;
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj instanceof ServiceKey) {
      ServiceKey that = (ServiceKey) obj;
      // This key's service and key must be non-null, or both equals and hashCode throw.
      return this.createdAt == that.createdAt && this.expiresAt == that.expiresAt && this.service.equals(that.service) && this.key.equals(that.key);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    int result = Long.hashCode(this.createdAt);
    result = combineLongHash(result * 31, 31, this.expiresAt);
    return ((this.service.hashCode() + result) * 31) + this.key.hashCode();
  }

  @Override
  public final String toString() {
    String[] names;
    Long createdAtValue = this.createdAt;
    Long expiresAtValue = this.expiresAt;
    Object[] values = {this.service, this.key, createdAtValue, expiresAtValue};
    // Labels are fixed and matched to values by position, so a key prints like
    // ServiceKey[a=<service>, b=<key>, c=5, d=10].
    String mapString = "a;b;c;d";
    if (mapString.length() == 0) {
      names = new String[0];
    } else {
      names = mapString.split(";");
    }

    StringBuilder resultString = new StringBuilder(ServiceKey.class.getSimpleName());
    resultString.append("[");
    for (int i = 0; i < names.length; i++) {
      resultString.append(names[i]).append("=").append(values[i]);
      if (i != names.length - 1) {
        resultString.append(", ");
      }
    }
    resultString.append("]");
    return resultString.toString();
  }
}
