/*
 * Empty final class whose instances can go through Java serialization.
 */
package com.pp.assistant.data;

import java.io.Serializable;

public final class SerializableMarker implements Serializable {

    private static final long serialVersionUID = -4107269603534469671L;
}
