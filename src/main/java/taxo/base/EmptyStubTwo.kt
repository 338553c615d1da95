package taxo.base

class EmptyStubTwo
