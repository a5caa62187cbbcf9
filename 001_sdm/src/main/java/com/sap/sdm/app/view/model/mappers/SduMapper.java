/*
 * Maps an SDU by visiting it. Accept calls back the visit method for the SDU's kind, which stores
 * the SdaMapper or ScaMapper result in the shared instance for map to return.
 */
package com.sap.sdm.app.view.model.mappers;

import com.sap.sdm.app.view.model.VSdu;
import com.sap.sdm.repo.Sca;
import com.sap.sdm.repo.Sda;
import com.sap.sdm.repo.Sdu;
import com.sap.sdm.repo.SduVisitor;

public final class SduMapper implements SduVisitor
{
  /**
   * Mapper instance.
   */
  private static final SduMapper INSTANCE = new SduMapper();
 
  /**
   * Property to store the mapped SDU representation.
   */
  private VSdu mappedSdu;
  
  private SduMapper() { //to prevent instantiation
  }
  
  public static VSdu map(final Sdu sdu)
  {
    sdu.accept(INSTANCE);
    
    // The field is read right after accept, because every call writes to this same field.
    return INSTANCE.mappedSdu;
  }

  /**
   * @inheritDoc
   */
  public void visit(Sda sda)
  {
    mappedSdu = SdaMapper.map(sda);
  }
  
  /**
   * @inheritDoc
   */
  public void visit(Sca sca)
  {
    mappedSdu = ScaMapper.map(sca);
  }
}
