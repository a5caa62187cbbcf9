package com.sap.sdm.app.view.model.mappers;

import com.sap.sdm.app.view.model.VComponent;
import com.sap.sdm.repo.Component;
import com.sap.sdm.repo.ComponentVisitor;
import com.sap.sdm.repo.DevelopmentComponent;
import com.sap.sdm.repo.SoftwareComponent;

/**
 * Visitor that turns a repository component into its view form by dispatching on the concrete
 * component type.
 */
public final class ComponentMapper implements ComponentVisitor
{
  /**
   * Mapper instance.
   */
  private static final ComponentMapper INSTANCE = new ComponentMapper();

  /**
   * Property to store the result.
   */
  private VComponent result;

  private ComponentMapper() { //Avoid direct instantiation
  }

  /**
   * Map the component.
   * @param comp repository component.
   * @return VComponent.
   */
  public static VComponent map(Component comp)
  {
    // Double dispatch calls back into one of the visit methods, which stores the mapped value in
    // the shared instance.
    comp.accept(INSTANCE);

    // The result lives on a single shared instance, so concurrent calls can overwrite each other's
    // value before it is read.
    return INSTANCE.result;
  }

  /**
   * @inheritDoc
   */
  public void visit(DevelopmentComponent dc)
  {
    // Only development and software components are handled here.
    result = DevelopmentComponentMapper.map(dc);
  }
   
  /**
   * @inheritDoc
   */
  public void visit(SoftwareComponent sc)
  {
    result = SoftwareComponentMapper.map(sc);
  }
}
