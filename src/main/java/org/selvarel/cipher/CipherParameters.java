package org.selvarel.cipher;

/**
 * The parameters a cipher is initialized with.
 */
public interface CipherParameters
{
}
